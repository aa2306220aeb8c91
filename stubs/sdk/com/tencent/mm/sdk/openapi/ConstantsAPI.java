/*
 * Stand-in for the WeChat SDK's ConstantsAPI (com.tencent.mm.sdk.openapi): the command type of
 * a message sent to WeChat, as getType() gives it.
 */
package com.tencent.mm.sdk.openapi;

public interface ConstantsAPI {
	int COMMAND_SENDMESSAGE_TO_WX = 2;
}
