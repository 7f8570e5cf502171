/*
 * Receives each progress step from the download service as a boxed percentage.
 */
package com.lb.shopguide.manager.service.update;

public interface ICallbackResult {
    void OnBackResult(Object result);
}
