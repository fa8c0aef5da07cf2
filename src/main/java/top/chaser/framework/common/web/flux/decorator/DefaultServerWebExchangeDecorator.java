/*
 * Wraps a ServerWebExchange without overriding anything, so every call goes to the wrapped
 * exchange, which getDelegate returns.
 */
package top.chaser.framework.common.web.flux.decorator;

import org.springframework.web.server.ServerWebExchange;
import org.springframework.web.server.ServerWebExchangeDecorator;

/**
 * Default {@link ServerWebExchange} decorator, wrapping each incoming exchange.
 */
public class DefaultServerWebExchangeDecorator extends ServerWebExchangeDecorator {

    public DefaultServerWebExchangeDecorator(ServerWebExchange delegate) {
        super(delegate);
    }

}
