/*
 * Pairs a Current selection with one Lt chosen within it.
 */
package org.garbero.jh.law.nbdata.view;

import lombok.Data;

import org.garbero.jh.law.data.m.Lt;

@Data
public class CurrentLt {
  private final Current current;
  private final Lt lt;
}
