/*
 * Declares the RabbitMQ client component's operations: connect, bind and consume, unbind, publish,
 * close and a state query; the first four report results only through
 * BCLMQManager.RabbitMQCallback.
 */
package com.dranonix.rabbitmq;

import com.rabbitmq.client.BuiltinExchangeType;

/**
 * 基于RabbitMQ的消息组件
 */
public interface IBCLMQ {
    /**
     * 启动MQ组件 进行连接
     */
    void startRabbitMQWithUsername(String username, String password, String ip, int port, BCLMQManager.RabbitMQCallback rabbitMQCallback);

    /**
     * 绑定队列与交换机
     *
     * @param routingKy           绑定规则
     * @param builtinExchangeType 交换机类型
     */
    void bind(String queueName, String exchangeName, String routingKy, BuiltinExchangeType builtinExchangeType, BCLMQManager.RabbitMQCallback rabbitMQCallback);


    /**
     * 队列解绑
     */
    void unbind(String queue, String exchange, String routingKey, BCLMQManager.RabbitMQCallback rabbitMQCallback);

    /**
     * 发送消息
     */
    void publish(String exchange, String routingKy, byte[] body, BCLMQManager.RabbitMQCallback rabbitMQCallback);

    /**
     * 关闭连接
     */
    void close();

    /**
     * In BCLMQManager this is true only when both the connection and the channel exist and are
     * open.
     */
    boolean isOpen();
}
