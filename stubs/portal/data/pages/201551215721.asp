<!DOCTYPE html>
<html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width, initial-scale=1"><title>网上评议</title></head>
<body><h3>网上评议</h3>
<ul><li>区行政服务中心</li><li>区社区事务受理服务中心</li></ul>
</body></html>
