/*
 * Holds one row of a selection list: the text shown, an arbitrary tag handed back on selection,
 * and a check flag that the adapter draws and the dialogs reset. It also carries a checkable flag
 * and an image resource id that the adapter does not read.
 */
package app.ui.dialog.bottom;

import java.io.Serializable;

public class SelectItem implements Serializable {
    public String name;
    /**
     * Passed back unchanged to onItemSelected; serializing the item works only when this object is
     * itself serializable.
     */
    public Object tag;
    /**
     * The dialogs clear this on every item before setting it on the tapped one, so after a tap
     * exactly one item is checked.
     */
    public boolean isCheck = false;
    public boolean isCheckAble = true;
    public int imageResource;

    /**
     * get imageResource
     *
     * @return the imageResource
     */
    public int getImageResource() {
        return imageResource;
    }


    /**
     * The tag stays null, and the item starts unchecked and checkable.
     */
    public SelectItem(String name) {
        this.name = name;
    }

    /**
     * get name
     *
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * get tag
     *
     * @return the tag
     */
    public Object getTag() {
        return tag;
    }

    /**
     * get isCheck
     *
     * @return the isCheck
     */
    public boolean isCheck() {
        return isCheck;
    }

    public boolean isCheckAble() {
        return isCheckAble;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public SelectItem(String name, Object tag) {
        this.name = name;
        this.tag = tag;
    }
    public SelectItem(String name,int imageResource,Object tag) {
        this.name = name;
        this.tag = tag;
        this.imageResource=imageResource;
    }

    /**
     * A preset true check shows as selected until a tap or showWithSelection clears it.
     */
    public SelectItem(String name, boolean isCheck, Object tag) {
        this.name = name;
        this.isCheck = isCheck;
        this.tag = tag;
    }

    public SelectItem(String name, boolean isCheck, boolean isCheckAble, Object tag) {
        this.name = name;
        this.isCheck = isCheck;
        this.isCheckAble = isCheckAble;
        this.tag = tag;
    }

}
