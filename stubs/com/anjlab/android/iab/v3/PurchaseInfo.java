// Stand-in for the anjlab in-app billing library 2.x (not served by Maven Central): the details
// of a purchase.
package com.anjlab.android.iab.v3;

public class PurchaseInfo
{
}
