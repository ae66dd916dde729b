/*
 * Holds the customer-service number in a static field that screens read directly, filled by one
 * asynchronous request to the config server. Until that request succeeds, readers see an empty
 * string.
 */
package com.rensavex.gifmaker.account;

import com.rensavex.gifmaker.loginAndVip.model.AdConfigModel;

import java.util.Map;

import io.reactivex.observers.DisposableObserver;
import rxhttp.wrapper.param.RxHttp;

/**
 * The customer-service QQ number that About and the VIP notice show, from the config server.
 */
public class CustomerServiceConfig {

    /**
     * Empty until fetchQqNumber succeeds; it is written from the request's callback.
     */
    public static String qqNumber = "";

    /**
     * Asks the config server; on failure or a non-200 answer qqNumber stays as it was.
     */
    public static void fetchQqNumber() {
        RxHttp.postForm("api/queryConfigByKey")
                .add("key", "com.rensavex.gifmaker.qq")
                .asClass(AdConfigModel.class)
                .subscribe(new DisposableObserver<AdConfigModel>() {
                    @Override
                    public void onNext(AdConfigModel model) {
                        Map<String, String> obj = model.getObj();
                        // The number is replaced only when a 200 answer has an obj map with a qq
                        // entry. A 200 answer without that entry also keeps the old value.
                        if (model.getCode() == 200 && obj != null && obj.get("qq") != null) {
                            qqNumber = obj.get("qq");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
