/*
 * Checks three things: the web filter hands on a DefaultServerWebExchangeDecorator around the
 * original exchange, CachedBodyGlobalFilter stores the body as an exchange attribute, and the
 * auto-configuration keeps an application's own filter bean.
 */
package example;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.cloud.gateway.support.ServerWebExchangeUtils.CACHED_REQUEST_BODY_ATTR;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import org.springframework.mock.http.server.reactive.MockServerHttpRequest;
import org.springframework.mock.web.server.MockServerWebExchange;
import org.springframework.web.server.ServerWebExchange;
import org.springframework.web.server.WebFilter;

import reactor.core.publisher.Mono;
import top.chaser.framework.common.web.flux.decorator.DefaultServerWebExchangeDecorator;
import top.chaser.framework.starter.gateway.autoconfigure.GatewayAutoConfiguration;
import top.chaser.framework.starter.gateway.autoconfigure.GatewayProperties;
import top.chaser.framework.starter.gateway.filter.CachedBodyGlobalFilter;

@SpringBootTest
class ExampleApplicationTests {

    /**
     * Holds the exchange that the chain lambda received in each filter test; by default JUnit
     * creates a new instance for each test.
     */
    ServerWebExchange next;

    @Test
    void webFilterHandsOnDecorator(@Autowired WebFilter webFilter, @Autowired GatewayProperties properties) {
        var exchange = MockServerWebExchange.from(MockServerHttpRequest.get("/"));
        // block subscribes and waits, so next is set before the assertion; without it the lambda
        // never runs.
        webFilter.filter(exchange, e -> Mono.fromRunnable(() -> next = e)).block();
        // The cast fails unless a DefaultServerWebExchangeDecorator was passed on, and isSameAs
        // demands the original exchange itself inside it.
        assertThat(((DefaultServerWebExchangeDecorator) next).getDelegate()).isSameAs(exchange);
    }

    @Test
    void bodyIsCached(@Autowired CachedBodyGlobalFilter filter) {
        var exchange = MockServerWebExchange.from(MockServerHttpRequest.post("/").body("hello"));
        filter.filter(exchange, e -> Mono.fromRunnable(() -> next = e)).block();
        assertThat(next.getAttributes()).containsKey(CACHED_REQUEST_BODY_ATTR);
    }

    @Test
    void applicationFilterIsKept() {
        var own = new CachedBodyGlobalFilter();
        // getBean needs exactly one bean of this type, so a second filter from the
        // auto-configuration would also fail.
        new ApplicationContextRunner().withConfiguration(AutoConfigurations.of(GatewayAutoConfiguration.class))
                .withBean(CachedBodyGlobalFilter.class, () -> own)
                .run(context -> assertThat(context).getBean(CachedBodyGlobalFilter.class).isSameAs(own));
    }

}
