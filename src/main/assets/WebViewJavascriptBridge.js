(function() {
    if (window.WebViewJavascriptBridge) { return; }
    var queue = [], callbacks = {}, handlers = {}, uid = 1, frame;
    function signal(src) {
        if (!frame) {
            frame = document.createElement('iframe');
            frame.style.display = 'none';
            document.documentElement.appendChild(frame);
        }
        frame.src = src;
    }
    function send(message, responseCallback) {
        if (responseCallback) {
            var id = 'cb_' + (uid++) + '_' + new Date().getTime();
            callbacks[id] = responseCallback;
            message.callbackId = id;
        }
        queue.push(message);
        signal('yy://__QUEUE_MESSAGE__/');
    }
    var bridge = window.WebViewJavascriptBridge = {
        init: function(handler) { bridge._defaultHandler = handler; },
        registerHandler: function(name, handler) { handlers[name] = handler; },
        callHandler: function(name, data, responseCallback) { send({handlerName: name, data: data}, responseCallback); },
        send: function(data, responseCallback) { send({data: data}, responseCallback); },
        _fetchQueue: function() {
            var json = JSON.stringify(queue);
            queue = [];
            signal('yy://return/_fetchQueue/' + encodeURIComponent(json));
        },
        _handleMessageFromNative: function(json) {
            var m = JSON.parse(json);
            if (m.responseId) {
                var cb = callbacks[m.responseId];
                delete callbacks[m.responseId];
                if (cb) { cb(m.responseData); }
                return;
            }
            var reply = function(data) {
                if (m.callbackId) { send({responseId: m.callbackId, responseData: data}); }
            };
            var handler = m.handlerName ? handlers[m.handlerName] : bridge._defaultHandler;
            if (handler) { handler(m.data, reply); }
        }
    };
    var ready = document.createEvent('Events');
    ready.initEvent('WebViewJavascriptBridgeReady');
    document.dispatchEvent(ready);
})();
