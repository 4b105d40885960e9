/*
 * Pairs a billing response code with a message. isSuccess holds only for code 0, so every other
 * code, including an already-owned answer, counts as failure here and must be checked separately
 * by callers.
 */
package com.quasatra.seven.billing;

/**
 * The outcome of one billing request: the store's response code and a readable message.
 */
public class IabResult {
    /**
     * The billing API's RESULT_OK.
     */
    private static final int BILLING_RESPONSE_RESULT_OK = 0;

    private final int mResponse;
    private final String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        mMessage = message;
    }

    public int getResponse() {
        return mResponse;
    }

    public String getMessage() {
        return mMessage;
    }

    public boolean isSuccess() {
        return mResponse == BILLING_RESPONSE_RESULT_OK;
    }
}
