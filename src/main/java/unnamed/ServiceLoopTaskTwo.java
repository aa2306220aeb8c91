/*
 * Requests pushed articles, then reposts the update runnable on the service handler after the
 * update interval. If postDelayed fails to queue it, the service is relaunched.
 */
package unnamed;

import com.drarenix.weather.service.ServiceActivity;

/**
 * 推送文章
 */
public class ServiceLoopTaskTwo implements Runnable
{
    final ServiceActivity service;

    public ServiceLoopTaskTwo(ServiceActivity service)
    {
        this.service = service;
    }
    
    @Override
    public void run()
    {
        service.requestPushArticle();
        if (service.handler.postDelayed(ServiceActivity.getUpdateRunnable(service), ServiceActivity.getUpdateInterval(service)));
        else
        {
            ServiceActivity.launchService(service.getApplicationContext());
        }
    }
}
