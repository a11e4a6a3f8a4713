/*
 * Turns option maps into SelectItem lists for the two selection controls. toItems builds the list
 * and checks entries whose value or name equals the control's aheadKey, and the fill methods hand
 * that list to the control. markSelected re-checks an existing list after the key changes.
 */
package app.util;

import com.my.freight.common.bean.DataMap;
import com.my.freight.common.view.SelectionEditViewLocal;
import com.my.freight.common.view.tableview.SelectionView;

import java.util.ArrayList;
import java.util.List;

import app.ui.dialog.bottom.SelectItem;

/**
 * 用 initFormSelect 返回的选项（每项 {name, value}）填充选择控件。
 * 每个 SelectItem 显示 name，tag 为该项的 DataMap；与控件 aheadKey 相同的项标为选中。
 */
public class SelectionUtils {

    /**
     * 填充 SelectionView；items 为调用方保存的选项列表（先清空再填入），可为 null
     */
    public static void fillSelectionView(List<DataMap<String, Object>> options, SelectionView view, List<SelectItem> items) {
        // The returned list is the caller's own list when one was given, so the caller keeps the
        // same object the control shows.
        List<SelectItem> target = toItems(options, view.getAheadKey(), items);
        view.setListBottomData(target);
    }

    /**
     * 填充 SelectionEditViewLocal；items 为调用方保存的选项列表（先清空再填入），可为 null
     */
    public static void fillSelectionEditView(List<DataMap<String, Object>> options, SelectionEditViewLocal view, List<SelectItem> items) {
        // The key is converted with String.valueOf before matching.
        List<SelectItem> target = toItems(options, String.valueOf(view.getAheadKey()), items);
        view.setListBottomData(target);
    }

    /**
     * 按 SelectionView 当前的 aheadKey 重新标记选中项（按 value 或 name 匹配）并刷新控件
     */
    public static void markSelected(SelectionView view, List<SelectItem> items) {
        String key = view.getAheadKey();
        // items must not be null here; only the checked flags change, and the list is not rebuilt.
        for (SelectItem item : items) {
            item.setCheck(matches(item.getTag(), key));
        }
        view.setListBottomData(items);
    }

    public static List<SelectItem> toItems(List<DataMap<String, Object>> options, String aheadKey, List<SelectItem> items) {
        List<SelectItem> target = items != null ? items : new ArrayList<SelectItem>();
        // Clearing the passed list in place drops the previous options before refilling; null
        // options leave it empty, and null entries are skipped.
        target.clear();
        if (options != null) {
            for (DataMap<String, Object> option : options) {
                if (option == null) {
                    continue;
                }
                target.add(new SelectItem(option.getAllString("name"), matches(option, aheadKey), option));
            }
        }
        return target;
    }

    public static boolean matches(Object tag, String key) {
        // A non-DataMap tag, or a null or empty key, never matches.
        if (!(tag instanceof DataMap) || key == null || key.isEmpty()) {
            return false;
        }
        DataMap<?, ?> map = (DataMap<?, ?>) tag;
        // Example: key 2 checks an option {name: B, value: 2}, and key B checks it as well.
        return key.equals(map.getAllString("value")) || key.equals(map.getAllString("name"));
    }
}
