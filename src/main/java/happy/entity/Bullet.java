/*
 * Abstract base for bullet messages; bulletType starts at 0.
 */
package happy.entity;

/**
 * 弹幕消息实体
 *
 */

public abstract class Bullet {
    public int bulletType = 0;
}
