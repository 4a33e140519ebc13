package com.google.ads;

/** Stand-in for the Google ads SDK, which has no ad server here: an ad. */
public interface Ad {
}
