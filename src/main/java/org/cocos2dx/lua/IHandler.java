/*
 * One named operation that scripts reach through AppInterface.callJava; it answers with a string.
 */
package org.cocos2dx.lua;

/**
 * A script-callable operation, registered with AppInterface under the name scripts call.
 */
public interface IHandler {
    String handle(AppInterface app, String name, String param1, String param2);
}
