/*
 * A repeating service task: it requests the person message, then reposts the service's push
 * runnable after the push interval. If postDelayed returns false because the message could not be
 * queued, the service is relaunched instead.
 */
package unnamed;

import com.drarenix.weather.service.ServiceActivity;

/**
 * 循环任务，处理逻辑
 */
public class ServiceLoopTaskOne implements Runnable
{
    final ServiceActivity service;

    public ServiceLoopTaskOne(ServiceActivity service)
    {
        this.service = service;
    }
    
    @Override
    public void run()
    {
        // 推送消息
        service.requestPersonMessage();
        if (service.handler.postDelayed(ServiceActivity.getPushRunnable(service), ServiceActivity.getPushInterval(service)));
        else
        {
            // 重新启动服务
            ServiceActivity.launchService(service.getApplicationContext());
        }
    } 
}
