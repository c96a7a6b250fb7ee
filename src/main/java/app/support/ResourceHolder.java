package app.support;

public class ResourceHolder {
}
