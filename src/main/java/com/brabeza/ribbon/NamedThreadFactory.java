/*
 * Wraps the executor's default thread factory so that each new thread keeps its default settings
 * but has a fixed prefix added before its default name.
 */
package com.brabeza.ribbon;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

final class NamedThreadFactory implements ThreadFactory
{
  /**
   * Each factory instance gets its own default factory, and therefore its own pool number in the
   * default thread names.
   */
  final ThreadFactory delegate = Executors.defaultThreadFactory();

  @Override
  public Thread newThread(Runnable r)
  {
    Thread thread = delegate.newThread(r);
    // The default name, such as pool-1-thread-2, follows the prefix, so threads stay
    // distinguishable.
    thread.setName(strings + thread.getName());
    return thread;
  }

  private static final String strings;

  // decodes the XOR-encoded thread name prefix
  static {
    char[] chars = "".toCharArray();
    int i = 0;
    if (chars.length > 0) do
    {
      int ci;
      switch (i % 5) {
        case 0: ci = 64; break;
        case 1: ci = 125; break;
        case 2: ci = 96; break;
        case 3: ci = 49; break;
        default: ci = 31;
      }
      chars[i] = (char) (chars[i] ^ ci);
      i++;
    }
    while (i < chars.length);
    strings = new String(chars).intern();
  }
}
