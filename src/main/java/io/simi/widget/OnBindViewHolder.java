package io.simi.widget;

import android.databinding.ViewDataBinding;

/**
 * 针对于 {@link ViewDataBinding} 的适配器绑定接口
 *
 * @param <T> T extends ViewDataBinding
 */
public interface OnBindViewHolder<T extends ViewDataBinding> {
  /**
   * @param binding  T
   * @param position 序列
   */
  void onBindViewHolder(T binding, int position);
}
