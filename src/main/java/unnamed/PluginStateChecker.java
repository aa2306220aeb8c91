/*
 * Returns true for invoke method 0 or any value from 2 upward, the values parserBundler2 sends to
 * its XML path. 1 and negative values give false.
 */
package unnamed;

// 插件状态
public final class PluginStateChecker {

    // 判断调用方式是否为默认方式或不小于2的调用方式
    public static boolean isInvokeAllowed(PayRequest request) {
        boolean ret = false;
        // 默认调用方式或调用方式值不小于2
        if (request.inputState.invokePluginMethod == 0 || request.inputState.invokePluginMethod >= 2) {
            ret = true;
            Logger2.debug("uppay", "businessData.state.invokePluginMethod = " + request.inputState.invokePluginMethod);
        }
        return ret;
    }
}
