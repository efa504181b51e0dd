<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<html>
<body>
	<p>id: ${user.id}</p>
	<p>name: ${user.name}</p>
	<p>pass: ${user.pass}</p>
</body>
</html>
