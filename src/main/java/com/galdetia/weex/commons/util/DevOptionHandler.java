package com.galdetia.weex.commons.util;

/**
 * Interface that handles developer option selection.
 */
public interface DevOptionHandler {
  /**
   * Invoked once the developer option this handler is bound to is chosen.
   */
  void onOptionSelected();
}
