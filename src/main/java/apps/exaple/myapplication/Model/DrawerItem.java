package apps.exaple.myapplication.Model;

/**
 * One navigation drawer row: its icon resource and its title.
 */
public class DrawerItem {
    private int image;
    private String itemName;

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }
}
