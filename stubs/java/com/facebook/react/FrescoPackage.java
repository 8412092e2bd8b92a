// Stand-in for the React Native Fresco package handed to the RN container at start-up.
package com.facebook.react;

public class FrescoPackage {
}
