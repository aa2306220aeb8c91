package unnamed;

/**
 * Provider
 */
public interface ValueProvider {
    /**
     * 获取数据
     */
	public abstract Object provide();
}
