// Stand-in for Tuya's FamilyComposeRequest: runs its requests, waits for all (the latch), then reports the gathered
// homes when the home list came.
package com.tuya.smart.homepage.model.family;

import com.tuya.smart.homepage.model.family.bean.HomeComplexBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class FamilyComposeRequest implements Runnable {
    private final CountDownLatch latch;
    private final List<Request> requests;
    private OnComposeSuccessCallback onComposeSuccess;

    private FamilyComposeRequest(CountDownLatch latch, List<Request> requests) {
        this.latch = latch;
        this.requests = requests;
    }

    public void setOnComposeSuccess(OnComposeSuccessCallback callback) {
        onComposeSuccess = callback;
    }

    @Override
    public void run() {
        HomeComplexBean complex = new HomeComplexBean();
        for (Request r : requests) r.request(complex, latch);
        try {
            latch.await();
        } catch (InterruptedException e) {
            return;
        }
        if (complex.availableFamilies != null && onComposeSuccess != null) onComposeSuccess.OnComposeSuccessCallback(complex);
    }

    /** One part of the gathering; it counts the latch down when done. */
    public interface Request {
        void request(HomeComplexBean into, CountDownLatch latch);
    }

    public interface OnComposeSuccessCallback {
        void OnComposeSuccessCallback(HomeComplexBean homeComplexBean);
    }

    public static class Builder {
        private final CountDownLatch latch;
        private final List<Request> requests = new ArrayList<>();

        public Builder(CountDownLatch latch) {
            this.latch = latch;
        }

        public Builder add(Request request) {
            requests.add(request);
            return this;
        }

        public FamilyComposeRequest build() {
            return new FamilyComposeRequest(latch, requests);
        }
    }
}
