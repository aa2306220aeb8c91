/*
 * Handles server replies for the parking map screen. Code 21 carries a keyword bean: on code 1001
 * each keyword starts a POI search in a fixed city, other codes toast the server's resultInfo, and
 * null toasts a network error. Code 23 carries a parking list bean and only reports failures or a
 * null bean. Both cases dismiss the loading dialog.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.ParkingKeyWordBean;
import com.drarenix.weather.bean.ParkingListBean;
import com.drarenix.weather.parking.MapDetailActivity;

import java.util.List;

public class ParkingMapHandler  extends Handler
{
    final MapDetailActivity activity;
    
    public ParkingMapHandler(MapDetailActivity activity)
    {
    this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message message)
    {
    super.handleMessage(message);
    switch (message.what)
      {
      case 21:
        ParkingKeyWordBean keyWordBean = (ParkingKeyWordBean)message.obj;
        if (keyWordBean == null)
        {
          BaseApp.showToast(R.string.net_exc);
        }
        else if(keyWordBean.code == 1001){
            List keyWords = keyWordBean.keyWordList;
          for(int i = 0; i < keyWords.size(); i++){
              // One search per keyword; for example, three keywords start three searches. Their
              // results arrive separately on the search listener.
              MapDetailActivity.getMkSearch(this.activity).poiSearchInCity("厦门", (String) keyWords.get(i));
          }
        }
        else
        {
            BaseApp.showToast(keyWordBean.resultInfo);
        }
        // Dismissed on all three outcomes, including success, even though the POI searches are
        // still pending.
        MapDetailActivity.getLoadingDialog(activity).dismiss();
        break;
      case 23:
          ParkingListBean listBean = (ParkingListBean)message.obj;
        if (listBean == null)
        {
          BaseApp.showToast(R.string.net_exc);
        }
        else
        {            
            if(listBean.code != 1001)
                BaseApp.showToast(listBean.resultInfo);        
        }
        MapDetailActivity.getLoadingDialog(activity).dismiss();
        break;
      }
    }
  }
