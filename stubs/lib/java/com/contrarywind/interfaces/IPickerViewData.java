/* Stand-in for Android-PickerView (wheelview) com.contrarywind.interfaces.IPickerViewData: the text a picker row shows. */
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
