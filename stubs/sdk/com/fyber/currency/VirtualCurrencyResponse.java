// Stand-in for the Fyber offerwall SDK 9.x (not served by any registry): only the members this app calls.
package com.fyber.currency;

public class VirtualCurrencyResponse {
    private final double deltaOfCoins;
    private final String transactionId;

    public VirtualCurrencyResponse(double deltaOfCoins, String transactionId) {
        this.deltaOfCoins = deltaOfCoins;
        this.transactionId = transactionId;
    }

    public double getDeltaOfCoins() { return deltaOfCoins; }

    public String getTransactionId() { return transactionId; }
}
