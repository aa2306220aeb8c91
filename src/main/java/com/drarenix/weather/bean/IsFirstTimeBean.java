package com.drarenix.weather.bean;

/**
 * Every flag defaults to true and every time string to empty, so a new instance describes a first
 * run until values are set.
 */
public class IsFirstTimeBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	
	/**
	 * 判断是否为刚打开应用程序
	 * TRUE： 打开
	 * FALSE： 没打开
	 */
	public boolean isNewfirst = true;
	/**
	 * 天气首页是否为第一次打开
	 * True : 是
	 * FALSE: 不是
	 */
	public boolean isfirst = true;
	/**
	 * 天气首页因不是Sina的VIP会员，日历图标上提示的文字
	 * True : 第一次
	 * FALSE: 不是第一次
	 */
	public boolean isHomeTip = true;
	/**
	 * 桌面右上角图片动画是否为第一次
	 * True : 第一次启动动画
	 * FALSE: 不是第一次动画（有可能是向上，也有可能是向下）
	 */
	public boolean isEffect = true;
	/**
	 * 鼓舞升级，标识是否显示过
	 * True : 显示
	 * FALSE: 没显示
	 */
	public boolean isPush = true;
	/**
	 * 详细云图图表/动画切换（闪烁）
	 * True : 显示
	 * FALSE: 没显示
	 */
	public boolean isPhotoTips = true;
	

	/*城市选择*/
	/**
	 * 每次登陆更新界面时间
	 */
	public String time = "";
	/**
	 * 使用产品无登陆
	 */
	public String unLoginTime = "";
	/**
	 * 主程序打开时间
	 */
	public String openTime = "";
	/*城市选择*/
	
	/**
	 * 第一次定位
	 * True : 第一次
	 * FALSE: 不是第一次
	 */
	public boolean isfirstLocatal = true;
	
	//===========================================================================
	public String cityareaid ="";
	/**
	 * The default title is non-empty even though cityareaid defaults to empty, so a title alone
	 * does not mean an area was chosen.
	 */
	public String citytitle ="无线厦门";

	/**
	 * 判断是否为启动闪屏页变现轮播
	 * true: 不轮播表示
	 * false: 表示轮播
	 */
	public boolean isOpen = true;
	//===========================================================================
	
	
	public static final String FILE_CACHE_ISFIRST = "/data/data/com.drarenix.weather/isfirstSetting1536.drarenix36";
}
