/*
 * Checks for updates and asks the service handler to fetch weather through what 2. It then
 * reschedules the weather runnable after the weather interval; if postDelayed returns false,
 * meaning the runnable was not queued, the service is relaunched.
 */
package unnamed;

import com.drarenix.weather.service.ServiceActivity;

/**
 * 检测更新&天气
 */
public class ServiceLoopTaskThree implements Runnable
{
    final ServiceActivity service;

    public ServiceLoopTaskThree(ServiceActivity service)
    {
        this.service = service;
    }

    @Override
    public void run()
    {
        // 检测更新
        ServiceActivity.checkUpdate(service);
        // 天气 (what 2 requests the weather)
        service.serviceHandler.sendEmptyMessage(2);
        if (service.handler.postDelayed(ServiceActivity.getWeatherRunnable(service), ServiceActivity.getWeatherInterval(service)));
        else
        {
            ServiceActivity.launchService(service.getApplicationContext());
        }
    }
}
