/*
 * Collects the items of one table section together with a row type and a height, both set at
 * construction and readable as public fields.
 */
package unnamed;

import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 单元格组
 */
public final class CellGroup {
    /**
     * 数据
     */
    private List items= null;
    
    /**
     * 类型
     */
    public int type= 0;
    
    /**
     * 高度
     */
    public int height= LinearLayout.LayoutParams.WRAP_CONTENT;
    
    /**
     * 构造
     */
    public CellGroup() {
        // Reads LayoutSizes.cellHeight as it stands now, which is the raw 40 until
        // LayoutSizes.init has converted it.
        this(LayoutSizes.cellHeight);
    }
    
    /**
     * 构造
     */
    public CellGroup(int height) {
        items= new ArrayList();
        // Replaces the field default 0 with 2, the value of CellType.ECellNormal. Both
        // constructors end here, so the WRAP_CONTENT height default is also always replaced.
        type= 2;
        
        this.height= height;
    }
    
    /**
     * 获取数量
     */
    public final int getCount() {
        return items.size();
    }
    
    /**
     * 设置类型
     */
    public final void setType(CellType cellType) {
        type= cellType.value;
    }
    
    /**
     * 添加控件
     */
    public final void addItem(Object object) {
        items.add(object);
    }
    
    /**
     * 获取数据
     */
    public final List getItems() {
        // Returns the live list, so items added through it count in getCount.
        return items;
    }
}
