package com.rensavex.gifmaker;

public final class AttrIds {
  // Resource ids used as a styleable attribute array
  public static final int[] ids = {
    2130903520, 2130903521, 2130903522, 2130903523,
    2130903524, 2130903525, 2130903526, 2130903527,
    2130903528
  };
}
