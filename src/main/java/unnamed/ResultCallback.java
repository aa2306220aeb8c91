package unnamed;

public interface ResultCallback {
	/**
	 * 异步网络请求结果回调
	 *
	 * @param errCode 错误代码
	 * @param data    数据
	 */
	void onResult(int errCode, byte[] data);
}
