package top.chaser.framework.starter.gateway.autoconfigure;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Gateway starter configuration properties, bound to {@code chaser.gateway.*}.
 * <p>
 * Currently has no properties.
 */
@ConfigurationProperties(prefix = "chaser.gateway")
public class GatewayProperties {
}
