/*
 * Parses an unread comment count reply and names a file path for caching it. isRead starts at 0
 * and is never set by the parser.
 */
package com.drarenix.weather.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentCountBean extends BaseBean {
	public static final String COMMENT_COUNT_FILECACHE = "/data/data/com.drarenix.weather/commentscount.drarenix2";

	private static final long serialVersionUID = 2950290501612328767L;
	/** 消息条数*/
	public int comments;
	public int isRead=0;
	
	
	public static CommentCountBean parseCommentCountBean(String result){
		CommentCountBean bean = null;
		try {
			if(result!=null){
				JSONObject obj = new JSONObject(result);
				// The bean is created before any field is read, so a bean is returned whenever the
				// text is valid JSON; a missing code simply reads as 0.
				bean = new CommentCountBean();
				bean.code = obj.optInt("code");
				if (bean.code == 1001) {
					JSONObject re = obj.optJSONObject("result");
					bean.comments = re.optInt("comments");
				}else{
					bean.resultInfo = obj.optString("result");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}
}
