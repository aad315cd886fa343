package com.ixdevan.gfglibrary;

/**
 * The compiler automatically generates this symbol in each package which is built based on this library. The ones built
 * for the library itself will always be empty.
 */
@SuppressWarnings({"UnknownNullness"})
public final class R {
  private R() {
    // empty
  }
}
