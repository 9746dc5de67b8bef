package happy.entity;

/**
 * The avatar-show config (Config.StarInfo) as ConfigManager keeps it; nothing reads its fields.
 */
public class AvatarShowBean {
}
