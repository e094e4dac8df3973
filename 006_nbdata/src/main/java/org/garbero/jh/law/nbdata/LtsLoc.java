/*
 * Pairs an MLayer with one LTs held in that layer.
 */
package org.garbero.jh.law.nbdata;

import lombok.Data;

import org.garbero.jh.law.data.m.LTs;
import org.garbero.jh.law.data.m.MLayer;

@Data
public class LtsLoc {
  private final MLayer layer;
  private final LTs lts;
}
