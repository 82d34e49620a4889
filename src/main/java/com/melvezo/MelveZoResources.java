package com.melvezo;

/**
 * Resource class of the MelveZo package.
 */
public final class MelveZoResources {
}
