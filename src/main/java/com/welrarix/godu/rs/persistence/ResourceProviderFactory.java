/*
 * Hands every caller the same eagerly built ResourceProviderImpl instance.
 */
package com.welrarix.godu.rs.persistence;

public class ResourceProviderFactory {

  public static ResourceProvider getResourceProvider() {
    return ResourceProviderImpl.getInstance();
  }
}
