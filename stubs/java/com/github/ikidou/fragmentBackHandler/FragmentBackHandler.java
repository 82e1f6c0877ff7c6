// Stand-in for FragmentBackHandler (com.github.ikidou:FragmentBackHandler): a fragment that wants the
// back press first returns true from onBackPressed when it handled it.
package com.github.ikidou.fragmentBackHandler;

public interface FragmentBackHandler {
    boolean onBackPressed();
}
