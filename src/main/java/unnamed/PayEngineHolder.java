/*
 * Creates a fresh PayParams and an engine bound to the given Context, then passes the params to
 * the engine's method a. The two public fields let callers reach both objects.
 */
package unnamed;

import android.content.Context;

import com.unionpay.mpay.utils.UPPayEngine;
import com.unionpay.uppay.PayActivityEx;

/**
 * 保存支付参数与支付引擎
 */
public final class PayEngineHolder {
    
    final PayActivityEx activity;
    public PayParams params= null;
    public UPPayEngine engine= null;
    
    public PayEngineHolder(PayActivityEx payActivityEx, Context context) {
        
        activity= payActivityEx;
        
        params= null;
        engine= null;
        
        params= new PayParams();
        
        engine= new UPPayEngine(context);
        engine.a(params);
    }
}
