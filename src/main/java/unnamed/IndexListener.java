/*
 * Callback that receives a selected position as an int index.
 */
package unnamed;

/**
 * 传入索引的回调
 */
public interface IndexListener {
    
    public void onIndexSelected(final int i);
}
