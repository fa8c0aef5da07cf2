package top.chaser.framework.starter.gateway.autoconfigure;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;
import org.springframework.web.server.ServerWebExchange;
import org.springframework.web.server.WebFilter;

import top.chaser.framework.common.web.flux.decorator.DefaultServerWebExchangeDecorator;
import top.chaser.framework.starter.gateway.filter.CachedBodyGlobalFilter;

/**
 * Gateway starter auto-configuration.
 * <p>
 * Registers the exchange-decorating {@link WebFilter} and the
 * {@link CachedBodyGlobalFilter} bean.
 *
 * @see GatewayProperties
 */
@Configuration(proxyBeanMethods = false)
@EnableConfigurationProperties(GatewayProperties.class)
@ComponentScan(basePackages = "top.chaser.framework")
public class GatewayAutoConfiguration {

    /**
     * Decorates every {@link ServerWebExchange} with a
     * {@link DefaultServerWebExchangeDecorator} before passing it down the chain.
     *
     * @return a highest-precedence {@link WebFilter}
     */
    @Bean
    @Order(Ordered.HIGHEST_PRECEDENCE)
    public WebFilter webFilter() {
        // Ordered at highest precedence, so this runs before every other ordered WebFilter and all
        // later filters and handlers see the decorated exchange.
        return (exchange, chain) -> {
            // A new decorator wraps the incoming exchange on each request.
            // Passing the decorator instead of the original exchange is what makes the wrapping
            // visible downstream.
            return chain.filter(new DefaultServerWebExchangeDecorator(exchange));
        };
    }

    /**
     * Registers the {@link CachedBodyGlobalFilter} unless one is already defined.
     *
     * @return a new gateway filter
     */
    @Bean
    @ConditionalOnMissingBean(CachedBodyGlobalFilter.class)
    public CachedBodyGlobalFilter cachedBodyGlobalFilter() {
        // Reached only when the context defines no CachedBodyGlobalFilter bean of its own.
        return new CachedBodyGlobalFilter();
    }

}
