/*
 * Plain data holder for one dungeon entry. The constructor sets every field except finished, which
 * starts false and is the only value that can change afterwards.
 */
package com.welletra.bot.model;

public class DungeonModel {
  private int dungeonId;
  private int dungeonFloor;
  private int parameter;
  private int startTime;
  private int duration;
  private boolean finished;

  /**
   * Stored by reference, and the getter returns the same array, so a caller's edits are visible
   * here.
   */
  private boolean[] availableDays;

  public DungeonModel(int dungeonId, int dungeonFloor, int parameter, int startTime, int duration,
      boolean[] availableDays) {
    this.dungeonId = dungeonId;
    this.dungeonFloor = dungeonFloor;
    this.parameter = parameter;
    this.startTime = startTime;
    this.duration = duration;
    this.availableDays = availableDays;
  }

  public int getDungeonId() {
    return this.dungeonId;
  }

  public int getDungeonFloor() {
    return this.dungeonFloor;
  }

  public int getStartTime() {
    return this.startTime;
  }

  public int getDuration() {
    return this.duration;
  }

  public boolean[] getAvailableDays() {
    return this.availableDays;
  }

  /**
   * The only mutator; every other field is fixed at construction.
   */
  public void setFinished(boolean finished) {
    this.finished = finished;
  }

  public boolean isFinished() {
    return finished;
  }

  public int getParameter() {
    return parameter;
  }
}
