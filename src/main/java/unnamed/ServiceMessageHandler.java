/*
 * Handles background-service results by message code and turns them into notifications and cache
 * files. Message 1 carries pushed news, which is compared with the cached copy by the id of the
 * first item; 2 starts a weather request; 11 compares update info with the cached and installed
 * versions. Message 23 caches weather and shows its notification. Message 42 carries
 * unread-message and reply data, and notifies on unread items and on replies that are newer than
 * the cache and under seven days old. The cache files written here let the next result be compared
 * against the previous one.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

import com.drarenix.weather.bean.HomeWeatherBean;
import com.drarenix.weather.bean.SimpleNewData;
import com.drarenix.weather.bean.SimpleNewsBean;
import com.drarenix.weather.bean.UpdateInfo;
import com.drarenix.weather.service.ServiceActivity;

/**
 * 服务消息接收处理器
 */
public class ServiceMessageHandler extends Handler
{
    final ServiceActivity service;

    public ServiceMessageHandler(ServiceActivity service)
    {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        switch (msg.what)
        {
            // 消息推送成功
            case 1:
                SimpleNewsBean pushNews = (SimpleNewsBean) msg.obj;
                // A null bean starts the same push request again at once, with this handler and
                // what 1. Otherwise a notification fires only when the new list is non-empty and
                // either no usable cache exists or its first id differs from the cached first id.
                // A matching first id only rewrites the cached copy.
                if (pushNews == null) 
                {
                    // 重新请求推送消息
                    ParseThread parseThread = new ParseThread(service.getApplicationContext(),
                            SimpleNewsBean.class, "http://203.0.113.10:8030/wxxm/articlepush.json", service.serviceHandler, 1);
                    // The new thread is stored on the service before it is started, so the service
                    // holds the running task.
                    ServiceActivity.setPushTask(service, parseThread);
                    ServiceActivity.getPushTask(service).start();
                }
                else
                {
                    // 获取缓存中的推送消息，与最新推送消息进行比较
                    service.pushNews = (SimpleNewsBean) SimpleNewsBean.getStaticCache("/data/data/com.drarenix.weather/push.drarenix14");
                    // 本地缓存中获取的第一条资讯与最新的是否相同
                    if (service.pushNews != null && !service.pushNews.list.isEmpty() && !pushNews.list.isEmpty()
                            && service.pushNews.list.get(0).id.equals(pushNews.list.get(0).id))
                    {
                        // 保存msg到缓存文件
                        service.pushNews.save("/data/data/com.drarenix.weather/push.drarenix14");
                    }
                    // 有新消息
                    else if (!pushNews.list.isEmpty())
                    {
                        // 保存msg到bean中
                        service.pushNews = pushNews;
                        // 发出通知
                        ServiceActivity.invokeNewsNotification(service, service, "无线厦门");
                        // 保存msg到缓存文件
                        service.pushNews.save("/data/data/com.drarenix.weather/push.drarenix14");
                    }
                }
                break;
            case 2:
                // What 2 carries no data; it only starts the weather request.
                ServiceActivity.startWeatherRequest(service);
                break;
            // 检测更新成功
            case 11:
                // 从消息中获取版本信息
                UpdateInfo info = (UpdateInfo) msg.obj;
                // 如果版本信息存在
                if (info != null)
                {
                    // 从本地缓存中获取版本信息
                    UpdateInfo localInfo = (UpdateInfo) UpdateInfo
                            .getStaticCache("/data/data/com.drarenix.weather/UpdateInfo.drarenix2");
                    // 将新版本信息保存到本地缓存
                    info.save("/data/data/com.drarenix.weather/UpdateInfo.drarenix2");
                    // 本地缓存中的版本号大于或等于新版本号时不提示
                    if (localInfo != null && localInfo.version_code >= info.version_code);
                    // 本地缓存版本号小于新版本号
                    else
                    {
                        // Reached when there is no cached info or the cached version_code is
                        // lower. The new info was already saved above, so a later check with the
                        // same version_code takes the empty branch and stays silent.
                        boolean isUpdate = false;
                        try
                        {
                            int currVersion = service.getPackageManager()
                                    .getPackageInfo(service.getPackageName(), 0).versionCode;
                            // Notifies only if the installed versionCode is lower; for example,
                            // installed 12 and offered 13 gives true. If the package lookup fails,
                            // isUpdate stays false and nothing is shown.
                            isUpdate = currVersion < info.version_code;
                        }
                        catch (PackageManager.NameNotFoundException e)
                        {
                            e.printStackTrace();
                        }
                        // 已安装版本低于新版本时提示升级
                        if (isUpdate)
                        {
                            // 发出通知
                            ServiceActivity.invokeUpdateNotification(service, service.getBaseContext(), info);
                        }
                    }
                }
                break;
            case 23:
                HomeWeatherBean weatherBean = (HomeWeatherBean) msg.obj;
                // 天气获取成功
                if (weatherBean != null)
                {
                    // 将天气数据保存到service中，并保存到缓存
                    ServiceActivity.setWeather(service, weatherBean);
                    // The bean is first stored on the service, and the copy saved to the weather
                    // file is the one getWeather returns.
                    ServiceActivity.getWeather(service).save("/data/data/com.drarenix.weather/wxxmweather.drarenix2");
                    ServiceActivity.invokeWeatherNotification(service, service, "无线厦门  天气预报");
                }
                // 更新天气时网络异常
                else
                {
                    // A null weather bean is only logged; nothing is cached or shown.
                    Logger.log("桌面头条", "天气推送网络异常");    
                }
                break;
            case 42:
                SimpleNewsBean newBean = (SimpleNewsBean) msg.obj;
                // 推送成功
                if (newBean != null)
                {
                    // 如果有新消息，并且未读消息数大于0
                    if (newBean.code == 1001 && !newBean.list.isEmpty()
                            && newBean.unreadcount > 0)
                    {
                        // 提示有未读消息
                        ServiceActivity.invokePushNotification(service, service, newBean);
                    }
                    // The reply check subtracts 604800 seconds, which is seven days, from now
                    // minus lastreplytime, and notifies when the result is negative. For example,
                    // now 1,000,000 and a reply at 500,000 gives -104,800, so it notifies. newBean
                    // is saved whatever the checks decide, so the same reply does not pass the
                    // newer-than-cache test next time.
                    SimpleNewsBean oldSuagestion = (SimpleNewsBean) SimpleNewsBean
                            .getStaticCache("/data/data/com.drarenix.weather/pushservice.drarenix14");
                    // 有比本地缓存更新的回复
                    if (oldSuagestion == null
                            || newBean.lastreplytime > oldSuagestion.lastreplytime)
                    {
                        // 最近一条回复在7天以内
                        if (((System.currentTimeMillis() / 1000L - newBean.lastreplytime - 604800L) < 0L))
                        {
                            // 意见反馈有新消息
                            ServiceActivity.invokeSuggestionNotification(service, service, "您的意见反馈有新的回复");
                        }
                    }
                    // 将推送数据保存到本地
                    newBean.save("/data/data/com.drarenix.weather/pushservice.drarenix14");
                }
                break;
        }
    }
}
