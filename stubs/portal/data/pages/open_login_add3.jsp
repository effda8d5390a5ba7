<!DOCTYPE html>
<html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width, initial-scale=1"><title>依申请公开</title></head>
<body><h3>依申请公开</h3>
<p>受理部门编号：{{stOrgInfoId}}</p><form method="post"><p>申请内容 <textarea name="content"></textarea></p><button>提交申请</button></form>
</body></html>
