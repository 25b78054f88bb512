/*
 * Base class that stores a Context for subclasses to use directly.
 */
package unnamed;

import android.content.Context;

/**
 * 保留一个contxt对象的工具类，可使用context进行方法调用
 */
public abstract class ContextHolder {
  protected Context context;

  public ContextHolder(Context context) {
    this.context = context;
  }
}
