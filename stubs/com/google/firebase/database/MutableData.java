// Stand-in for firebase-database (not served here): the value a transaction reads and replaces.
package com.google.firebase.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MutableData {
  Object node;

  MutableData(Object node) {
    this.node = node;
  }

  @Nullable
  public <T> T getValue(@NonNull Class<T> valueType) {
    return Mapper.convert(Mapper.plain(node), valueType);
  }

  public void setValue(@Nullable Object value) {
    node = Mapper.box(value);
  }
}
