package top.chaser.framework.starter.gateway.filter;

import org.springframework.cloud.gateway.filter.GatewayFilterChain;
import org.springframework.cloud.gateway.filter.GlobalFilter;
import org.springframework.cloud.gateway.support.ServerWebExchangeUtils;
import org.springframework.core.Ordered;
import org.springframework.web.server.ServerWebExchange;

import reactor.core.publisher.Mono;

/**
 * Caches the request body, so later gateway filters can read it.
 */
public class CachedBodyGlobalFilter implements GlobalFilter, Ordered {

    /**
     * Passes on a request that reads the cached body.
     */
    @Override
    public Mono<Void> filter(ServerWebExchange exchange, GatewayFilterChain chain) {
        return ServerWebExchangeUtils.cacheRequestBody(exchange,
                request -> chain.filter(exchange.mutate().request(request).build()));
    }

    /**
     * Runs before routing sends the body.
     */
    @Override
    public int getOrder() {
        return HIGHEST_PRECEDENCE;
    }

}
